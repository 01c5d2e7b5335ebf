/*
 * Keeps the application's list of live activities in step with each screen: it is added after the
 * framework's onCreate and removed before the framework's onDestroy runs.
 */
package com.pelletro.ninechartas.Utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelletro.ninechartas.NineChartASApplication;

/**
 * 页面基类：登记到 NineChartASApplication，退出时统一关闭
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NineChartASApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        NineChartASApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
