/*
 * Entry screen whose buttons close it and open one of several other activities; one button only
 * closes it. While the view is being built, it turns on VAD in the shared EngineSetting, registers
 * a listener that shows a toast for each engine-init stage, and requests audio, storage and
 * phone-state permissions. Only after they are granted does it initialise the cloud engine, on a
 * background thread. Permission results are forwarded to PermissionsManager, and onDestroy removes
 * the init listener from EngineSetting.
 */
package com.zenreren.znbkxx;

import android.Manifest;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.znbk.znbklibrary.base.BaseActivity;
import com.tt.SkEgnManager;
import com.tt.listener.OnInitEngineListener;
import com.tt.setting.EngineSetting;
import com.tt.widget.PermissionsManager;
import com.tt.widget.PermissionsResultAction;

import wangguolongTest.TestMainActivity;

import briveDex.BkfxMainInforActivity;

import lorvoZo.CNtxlActivity;

import com.zenreren.znbkxx.uis.AnalysisActivity;

public class MainActivity extends BaseActivity {

    private Button mBtnNextActivity; //跳转到别的界面
    private Button mBtnBkfxActivity;//跳转到补课分析界面
    private Button mBtnBkfxResultActivity; //跳转到复习效果界面
    private Button mBtnNtxlActivity;//跳转到难题讲练界面
    private Button mBtnBkfxZwActivity;//关闭当前界面
    private Button mBtnBkfxTkActivity;
    private Button mBtnBkfxXzActivity;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * Depends on initView having looked up the buttons first, otherwise setOnClickListener would
     * be called on null; initView calls it last for that reason.
     */
    public void doBusiness() {
        mBtnNextActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation finishes this activity before starting the next one, so this
                // screen is not kept underneath the new one.
                MainActivity.this.finish();
                MainActivity.this.startActivity(TestMainActivity.class);
            }
        });

        mBtnBkfxActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
                MainActivity.this.startActivity(BkfxMainInforActivity.class);
            }
        });

        mBtnBkfxResultActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
                MainActivity.this.startActivity(AnalysisActivity.class);
            }
        });


        mBtnNtxlActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
                MainActivity.this.startActivity(CNtxlActivity.class);
            }
        });

        mBtnBkfxZwActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });

    }

    @Override
    protected void initView() {
        // Runs before the buttons are bound, so the permission prompt and the engine setup begin
        // while the layout is still being wired.
        requestAllPermissions();
        mBtnNextActivity = (Button) findViewById(R.id.nextActivity);
        mBtnBkfxActivity = (Button) findViewById(R.id.btn_bkfxActivity);
        mBtnBkfxResultActivity = (Button) findViewById(R.id.btn_bkfxResultActivity);
        mBtnNtxlActivity = (Button) findViewById(R.id.btn_ntxlActivity);
        mBtnBkfxZwActivity = (Button) findViewById(R.id.btn_zwView);
        mBtnBkfxTkActivity = (Button) findViewById(R.id.btn_tkView);
        mBtnBkfxXzActivity = (Button) findViewById(R.id.btn_xzView);
        doBusiness();
    }

    /**
     * 作用：请求权限检测
     */
    private void requestAllPermissions() {
        //====================================================================================
        //               注意！！以下部分代码不能删除
        //====================================================================================

        final EngineSetting setting = EngineSetting.getInstance(this.getApplicationContext());
        //开启VAD检测
        setting.setVADEnabled(true);
        //设置初始化引擎监听
        setting.setOnInitEngineListener(new OnInitEngineListener() {
            // These callbacks capture this activity; onDestroy clears the listener so the shared
            // EngineSetting no longer holds it.
            @Override
            public void onStartInitEngine() {
                Toast.makeText(getApplicationContext(), "开始初始化引擎", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onInitEngineSuccess() {
                Toast.makeText(getApplicationContext(), "初始化引擎成功", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onInitEngineFailed() {
                Toast.makeText(getApplicationContext(), "初始化引擎失败", Toast.LENGTH_SHORT).show();
            }
        });

        //获取权限操作参考
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {
            // Engine initialisation waits for the grant, so it only runs with the requested
            // permissions, and it runs off the main thread because initCloudEngine is called
            // synchronously inside the runnable.
            @Override
            public void onGranted(){
                new Thread(new Runnable() {
                    public void run() {
                        //在获取权限后再进行引擎的初始化操作 ，第一个参数是appkey。
                        SkEgnManager.getInstance(getApplicationContext()).initCloudEngine("YOUR_APP_KEY", "YOUR_SECRET_KEY", "userId", setting);
                    }
                }).start();
            }

            // A denied permission leaves the engine uninitialised, and nothing is shown to the
            // user.
            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system's answer to PermissionsManager, where the PermissionsResultAction above
        // was registered, so its callbacks can be chosen from these results.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener on the shared EngineSetting singleton so it no longer refers to this
        // destroyed activity.
        EngineSetting.getInstance(getApplicationContext()).setOnInitEngineListener(null);
    }

}
