/*
 * Chooses the first screen: with no data URI it opens MainActivity, and with a URI it resolves the
 * file through ScanUriAsyncTask and opens it. Three asynchronous sources feed one gate,
 * startNewActivity: the scan result, the ad listener and a 5 s timer. Each source sets its flag
 * and then calls the gate. The gate also needs storage permission, and the permission callback
 * calls it again, rescanning the URI first.
 */
package org.prilaria.reader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.huawei.ad.lib.AdFactoryListener;
import com.huawei.ad.lib.MasterAds;
import com.jaeger.library.StatusBarUtil;
import com.evtavo.office.officereader.AppActivity;
import com.evtavo.office.officereader.R;

import org.prilaria.reader.asynctask.ScanUriAsyncTask;
import org.prilaria.reader.entity.FileInfo;
import org.prilaria.reader.utils.ExtensionUtils;
import org.prilaria.reader.utils.PermissionUtils;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private Uri mUri;
    /**
     * These flags are read only by startNewActivity, and the code shown only ever sets them to
     * true.
     */
    private boolean isLoadAdSucces = false;
    private boolean isLoadUriSucces = false;
    private FileInfo fileInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "FLURRY_API_KEY");

        // The answer arrives in onRequestPermissionsResult, which calls the gate again, since any
        // earlier call may have stopped at the permission check.
        PermissionUtils.requestPermission(this);

        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTransparent(this);

        mUri = getIntent().getData();
        // Without a URI there is no scan to wait for.
        isLoadUriSucces = mUri == null;

        if (mUri != null) {
            ScanUriAsyncTask task = new ScanUriAsyncTask(SplashActivity.this, mUri, new ScanUriAsyncTask.OnScanUriListener() {
                @Override
                public void onScanSuccess(FileInfo fileInfo) {
                    SplashActivity.this.fileInfo = fileInfo;
                    isLoadUriSucces = true;
                    // Passing true keeps the file from opening until the ad listener or the timer
                    // has marked the ad as done.
                    startNewActivity(true);
                }
            });
            task.execute();
        }

        MasterAds.init(this);
        MasterAds.getInstance(this).setAdListener(new AdFactoryListener() {
            @Override
            public void onLoaded() {
                isLoadAdSucces = true;
                startNewActivity(true);
            }

            @Override
            public void onError() {
                // An error counts as done, so a failed ad releases the gate just as a loaded one
                // does.
                isLoadAdSucces = true;
                startNewActivity(true);
            }
        });
        // A 5000 ms length with a 5000 ms interval gives a single onFinish after 5 s. Passing
        // false skips the wait on the ad; a URI still waits for its scan.
        CountDownTimer countDownTimer = new CountDownTimer(5000, 5000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // From here the ad counts as done, so a scan that ends later opens its file.
                isLoadAdSucces = true;
                startNewActivity(false);
            }
        };
        countDownTimer.start();
    }

    private void startNewActivity(boolean isLoadAds) {
        Log.e(TAG, "startNewActivity: 1");
        // With true, this proceeds only once both the ad and the URI are done; with false, once
        // the URI is done.
        if ((isLoadAds && !isLoadAdSucces) || !isLoadUriSucces) {
            return;
        }
        Log.e(TAG, "startNewActivity: 2");
        // Several callbacks can reach this point. After the first one calls finish, later calls
        // stop here, so the next screen is launched once.
        if (this.isFinishing()) {
            return;
        }
        Log.e(TAG, "startNewActivity: 3");
        // Without permission nothing is launched, and the splash stays until
        // onRequestPermissionsResult calls the gate again.
        if (!PermissionUtils.checkPermission(this)) {
            return;
        }
        Log.e(TAG, "startNewActivity: 4");
        if (mUri == null) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // The splash is finished before the path is checked, so a null result or an empty path
            // closes it without opening anything.
            finish();
            if (fileInfo == null|| fileInfo.getPath() == null ||fileInfo.getPath().equals("")) {
                return;
            }
            Intent intent = new Intent();
            String path = fileInfo.getPath();
            // PDFs go to PDFReaderActiivty and every other file goes to AppActivity, each
            // receiving the path under the "filePath" extra.
            if (ExtensionUtils.isPDF(path)) {
                intent.setClass(SplashActivity.this, PDFReaderActiivty.class);
                intent.putExtra("filePath", path);
                intent.setClass(SplashActivity.this, PDFReaderActiivty.class);
                startActivity(intent);
            } else {
                intent.putExtra("filePath", path);
                intent.setClass(SplashActivity.this, AppActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: ");
        // A second scan runs once permission has been answered, so the permission-gated name
        // search can succeed; its result calls the gate with false, skipping the ad wait.
        if (mUri != null) {
            ScanUriAsyncTask task = new ScanUriAsyncTask(SplashActivity.this, mUri, new ScanUriAsyncTask.OnScanUriListener() {
                @Override
                public void onScanSuccess(FileInfo fileInfo) {
                    SplashActivity.this.fileInfo = fileInfo;
                    isLoadUriSucces = true;
                    startNewActivity(false);
                }
            });
            task.execute();
        } else {
            startNewActivity(false);
        }
    }
}
