/*
 * Login screen where one click handler serves both the get-code link and the login button, and
 * checks the phone number first for either. A valid number with get-code starts a countdown on the
 * link. With login, a non-empty code is also required; the phone is then saved to the data
 * preferences file, MainActivity is brought back and this screen finishes.
 */
package com.example.zsgsbl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zsgsbl.main.home.fragment.HomeFragment;
import com.example.zsgsbl.util.CountDownTimerUtils;

/** No code is sent or checked. */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mGetCode = findViewById(R.id.tv_get_code);
        mGetCode.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mEtPhone.getText().toString();
        if (!HomeFragment.isMobileNO(phone)) {
            Toast.makeText(this, "电话格式不正确!", Toast.LENGTH_LONG).show();
        } else if (v == mGetCode) {
            // 60000 ms in 1000 ms ticks, drawn on the link itself; each valid click builds a new
            // timer.
            new CountDownTimerUtils(this, mGetCode, 60000, 1000).start();
        } else if (mEtCode.getText().toString().isEmpty()) {
            Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_LONG).show();
        } else {
            // commit writes synchronously, so the phone is stored before MainActivity is started.
            getSharedPreferences("data", Context.MODE_MULTI_PROCESS).edit().putString("phone", phone).commit();
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of
            // stacking a second one; finish then drops the login screen.
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }
}
