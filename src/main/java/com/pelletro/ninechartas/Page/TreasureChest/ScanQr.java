/*
 * Scans a QR code or barcode with the HMS scan kit and shows the decoded text in an editable
 * field. The copy, share and jump buttons each act on whatever text the field holds at click time.
 * Jump opens QR_generate with that text as its "result" extra. Launching a scan needs camera and
 * READ_EXTERNAL_STORAGE access: scanoptips starts the scanner directly when both are held, and
 * otherwise asks through a confirm dialog and then requests camera followed by storage. The
 * scanner reports back through onActivityResult under REQUEST_CODE_SCAN_ONE.
 */
package com.pelletro.ninechartas.Page.TreasureChest;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelletro.ninechartas.NineChartASApplication;
import com.pelletro.ninechartas.R;
import com.pelletro.ninechartas.Utils.BaseActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yypermissionlibrary.core.Acp;
import com.youyi.yypermissionlibrary.core.AcpListener;
import com.youyi.yypermissionlibrary.core.AcpOptions;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

/**
 * 二维码/条形码识别
 */
public class ScanQr extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener {
    private TitleBarView mScanqrTitlebar;
    private Button mScanOp;
    private EditText mScanResult;
    private Button mScanCopy;
    private Button mScanShare;
    private Button mScanJump;
    /**
     * Request code given to ScanUtil.startScan and matched again in onActivityResult; results with
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.treasure_scan_qr);
        init();
    }

    public void init() {
        mScanqrTitlebar = (TitleBarView) findViewById(R.id.scanqr_titlebar);
        mScanOp = (Button) findViewById(R.id.scan_op);
        mScanResult = (EditText) findViewById(R.id.scan_result);
        mScanCopy = (Button) findViewById(R.id.scan_copy);
        mScanShare = (Button) findViewById(R.id.scan_share);
        mScanJump = (Button) findViewById(R.id.scan_jump);
        mScanCopy.setOnClickListener(this);
        mScanShare.setOnClickListener(this);
        mScanJump.setOnClickListener(this);
        mScanOp.setOnClickListener(this);
        mScanqrTitlebar.setOnItemClickListener(this);
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onMenuClick(View v) {

    }

    @Override
    public void onClick(View v) {
        // Read on every click, so text typed or edited by hand is copied, shared or forwarded just
        // like a scanned value; an empty field blocks all three.
        String result=mScanResult.getText().toString();
        switch (v.getId()) {
            case R.id.scan_op:
                scanoptips();
                break;
            case R.id.scan_copy:
                if (result.length() > 0) {
                    NineChartASApplication.getInstance().CopyToClipboard(result);
                    ToastUtil.success("已复制到剪切板");
                } else {
                    ToastUtil.warning("请扫描二维码获得扫码结果");
                }

                break;
            case R.id.scan_share:
                if (result.length() > 0) {
                    NineChartASApplication.getInstance().Share_txt(this, result);
                } else {
                    ToastUtil.warning("请扫描二维码获得扫码结果");
                }
                break;
            case R.id.scan_jump:
                if (result.length() > 0) {
                    // QR_generate prefills its text from this extra and files later saves under
                    // folder 5 instead of 4.
                    Intent intent=new Intent(this,QR_generate.class);
                    intent.putExtra("result",result);
                    startActivity(intent);
                } else {
                    ToastUtil.warning("请扫描二维码获得扫码结果");
                }
                break;
        }
    }

    /**
     * Starts the scanner once camera and storage access are both available. With either missing, a
     * dialog asks first; cancelling it only shows a warning, and no permission is requested.
     */
    private void scanoptips() {
        //图库,相机权限
        if (YYPerUtils.hasCamera() && YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //一切正常
            ScanUtil.startScan(ScanQr.this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().create());
        } else {
            // The two true arguments are passed unchanged to showSure; confirming leads into the
            // camera request below.
            YYSDK.getInstance().showSure(ScanQr.this, "温馨提示", "为了正常使用扫码功能，请授予相机权限和存储权限", "取消", "确定", true, true, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Camera is requested first; only after it is granted is storage checked, and
                    // it is requested through Acp if still missing.
                    YYPerUtils.camera(new OnPerListener() {
                                @Override
                                public void result(boolean Status, String what) {
                                    if (Status) {
                                        // Storage may already be held when only the camera was
                                        // missing, in which case the scan starts without a second
                                        // request.
                                        if (YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                            //相机和文件就绪
                                            ScanUtil.startScan(ScanQr.this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().create());
                                        } else {
                                            // 文件请求
                                            Acp.getInstance(NineChartASApplication.getInstance().getApplicationContext()).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).build(), new AcpListener() {
                                                // Reached only once storage is granted, with camera
                                                // already granted by the outer callback.
                                                @Override
                                                public void onGranted() {
                                                    // 全部权限获取
                                                    ScanUtil.startScan(ScanQr.this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().create());
                                                }

                                                @Override
                                                public void onDenied(List<String> permissions) {
                                                    // Denying storage leaves camera granted but starts
                                                    // no scan; the next button press goes through the
                                                    // dialog again.
                                                    ToastUtil.warning("无法正常使用该功能");
                                                }

                                            });
                                        }
                                    } else {
                                        //出错
                                        ToastUtil.warning("无法正常使用该功能");
                                    }
                                }
                            }

                    );
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    //取消
                    ToastUtil.warning("无法正常使用该功能");
                }
            });
        }
    }

    /**
     * Cancelled scans, a null intent or a different request code fall through silently. A
     * successful result replaces the field text with the raw decoded value, and a missing
     * SCAN_RESULT parcel shows a failure warning instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码结果返回
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SCAN_ONE) {
                // The scan kit returns its result as an HmsScan parcelable under the SCAN_RESULT
                // key.
                HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
                if (hmsScan != null) {
                    // Debug log of the raw decoded value.
                    Log.d("测试", "测试在此" + hmsScan.getOriginalValue());
                    mScanResult.setText(hmsScan.getOriginalValue());
                    ToastUtil.success("扫码成功");
                } else {
                    ToastUtil.warning("扫码失败");
                }
            }
        }
    }

}
