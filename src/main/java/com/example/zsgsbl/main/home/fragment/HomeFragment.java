/*
 * Runs the home screen: a consultation form (name, phone, remark) and a side drawer with about,
 * version and logout items. initView binds the views and wires the listeners. The form is checked
 * and then passed to submitConsultation, which posts a JSON body through HttpUtils with myHandle
 * and code 1. MyHandle then shows a two-second dialog or toasts the server message. onResume
 * reloads the saved phone from the "data" preferences; that value decides what the drawer header
 * shows and what tapping it does, and initLoginOut clears it.
 */
package com.example.zsgsbl.main.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zsgsbl.BaseFragment;
import com.example.zsgsbl.LoginActivity;
import com.example.zsgsbl.R;
import com.example.zsgsbl.bean.SubmitBean;
import com.example.zsgsbl.http.CallUrls;
import com.example.zsgsbl.http.HttpUtils;
import com.example.zsgsbl.main.home.activity.AboutActivity;
import com.example.zsgsbl.util.AlertDialog;
import com.example.zsgsbl.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private ImageView mAbout;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtBeizhu;
    /**
     * Empty means no saved login. It is refreshed on every onResume, so it reflects the
     * preferences as of the last resume. The phone parameter of submitConsultation shadows it.
     */
    String phone = "";
    /**
     * Holds the fragment only weakly. It is passed to HttpUtils with what = 1 in submitConsultation.
     */
    private MyHandle myHandle = new MyHandle(this);
    private TextView mName;

    /**
     * Only three item ids have an action; any other id just closes the drawer. The drawer is
     * closed after every selection, and returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_gywm) {
            startActivity(new Intent(getActivity(),AboutActivity.class));
        } else if (id == R.id.nav_dqbb) {
            Toast.makeText(getActivity(),"当前版本1.0.1",Toast.LENGTH_LONG).show();
        }else if (id == R.id.nav_tc){
            initLoginOut();
        }
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mEtName = view.findViewById(R.id.et_name);
        mEtPhone = view.findViewById(R.id.et_phone);
        mEtBeizhu = view.findViewById(R.id.et_beizhu);
        mTitle = view.findViewById(R.id.toolbar_title);
        mTitle.setText("首页");
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.more);

        drawer = view.findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                getActivity(), drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // With the toggle's indicator disabled the toolbar keeps the custom icon set above, and
        // the listener set below is what opens the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // 左上角打开侧边栏
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        NavigationView navigationView = view.findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        View headerView = navigationView.getHeaderView(0);
        View go_login = headerView.findViewById(R.id.ll_login);
        go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks phone as read in the last onResume; when a login is saved, tapping the
                // header does nothing.
                if (phone.isEmpty()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // Header label that onResume fills with the saved phone or a login prompt.
        mName = navigationView.getHeaderView(0).findViewById(R.id.tv_name);
        navigationView.setNavigationItemSelectedListener(this);

        mAbout = view.findViewById(R.id.iv_about);
        mMfzx = view.findViewById(R.id.tv_mfzx);
        mAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });

        mMfzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (empty name, empty phone, phone format), and only the first
                // failure is shown. The remark may be empty.
                if (mEtName.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "姓名不能为空!", Toast.LENGTH_LONG).show();
                } else if (mEtPhone.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "电话不能为空!", Toast.LENGTH_LONG).show();
                } else if (!isMobileNO(mEtPhone.getText().toString())) {
                    Toast.makeText(getActivity(), "电话格式不正确!", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        submitConsultation(mEtName.getText().toString(), mEtPhone.getText().toString(),mEtBeizhu.getText().toString());
                    } catch (JSONException e) {
                        // A JSONException can only come from building the body; it is printed and
                        // no request is sent.
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    public void showDialog(final Context context, View v) {
        // Full-width, centred dialog that an outside touch cannot cancel; it closes itself after
        // 2000 ms through mHandle.
        final Dialog dialog = new Dialog(context, R.style.MyDialog); //样式

        View view = LayoutInflater.from(context).inflate(
                R.layout.toast_my, null, false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialog.setCanceledOnTouchOutside(false);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();//2秒后关闭对话框
            }
        }, 2000);

    }


    // 初始化解析网络数据
    private static class MyHandle extends Handler {

        // 对当前fragment弱引用
        private WeakReference<Fragment> weakReference = null;
        // 构造方法，获取当前Fragment
        public MyHandle(Fragment fragment) {
            // The reference is weak so a reply that arrives late does not keep a destroyed
            // fragment in memory.
            weakReference = new WeakReference<Fragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // 获取当前fragment
            HomeFragment fragment = (HomeFragment) weakReference.get();
            // 判断是哪个请求消息
            switch (msg.what) {
                // Matches the what value 1 passed in submitConsultation. Code 200 shows the success
                // dialog while the screen is there; any other code shows the server's msg.
                case 1:
                    // 解析数据，更新UI
                    if (null != msg && null != msg.obj) {
                        // The object is cast to SubmitBean, the same class handed to
                        // HttpUtils.doPost.
                        SubmitBean bean = (SubmitBean) msg.obj;
                        if(bean.getCode() == 200){
                            if (null != fragment && null != fragment.getActivity()) {
                                fragment.showDialog(fragment.getActivity(),null);
                            }
                        }else{
                            ToastUtil.show(bean.getMsg());
                        }
                    }
                    break;
            }
        }
    }


    private void submitConsultation(String name,String phone,String remark) throws JSONException {

        // Example: name "Test", phone "13812345678", remark "" gives {"bagName": app name,
        // "channel":"android", "mobile":"13812345678", "name":"Test", "remark":""}.
        JSONObject object = new JSONObject();
        object.put("bagName", getResources().getString(R.string.app_name));
        object.put("channel", "android");
        object.put("mobile", phone);
        object.put("name", name);
        object.put("remark", remark);

        // myHandle and the code 1 passed here are what MyHandle.handleMessage switches on.
        HttpUtils.doPost(getActivity(), CallUrls.PFURL1, object.toString(), SubmitBean.class,
                myHandle, 1);
    }


    @Override
    protected void initListener() {
        super.initListener();

    }


    @Override
    public void onResume() {
        super.onResume();

        // Reads "phone" with "" as the default, so a missing key or one cleared by initLoginOut
        // both leave phone empty.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_MULTI_PROCESS);
        phone = sharedPreferences.getString("phone", "");

        if (!phone.equals("")) {
            mName.setText(phone);
        } else {
            mName.setText("立即登录");
        }

    }

    /**
     * 手机号验证
     *
     * @param mobiles 手机号
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String mobiles) {
        // A number must be one of the listed three-digit prefixes followed by exactly 8 digits, 11
        // digits in all. "13812345678" matches; "14612345678" fails because 14 allows only 5 or 7
        // next.
        Pattern p = Pattern.compile("^(19[0-9]|16[0-9]|13[0-9]|14[57]|15[0-35-9]|17[3-8]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Asks for confirmation. On confirm it sets phone to "" in "data" and "first" to "false" in
     * "basicFragment", then opens LoginActivity and finishes the host activity. Cancel does
     * nothing extra.
     */
    public void initLoginOut() {
        new AlertDialog(getActivity()).builder().setMsg("您确定要退出当前账户？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences basicFragment = getActivity().getSharedPreferences("basicFragment", Context.MODE_MULTI_PROCESS);
                        SharedPreferences.Editor edit1 = basicFragment.edit();


                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_MULTI_PROCESS);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("phone", "");
                        // commit writes synchronously, so the cleared phone is stored before
                        // LoginActivity starts.
                        editor.commit();

                        edit1.putString("first", "false");
                        edit1.commit();

                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
}
