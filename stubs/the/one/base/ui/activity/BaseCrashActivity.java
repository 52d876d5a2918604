// Stand-in for the.one.base (not served by any registry): the error screen started by the crash
// handler (CrashConfig). It shows the crash carried in the intent ("className", "message",
// "detail") in the layout base_crash; its restart button starts the configured restart activity.
package the.one.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import the.one.base.R;
import the.one.base.util.crash.CrashConfig;

public abstract class BaseCrashActivity extends AppCompatActivity {

    /** Full stack trace of the crash. */
    public String mDetailErrorStr = "";
    public View mReportError;
    public TextView tvShowErrorInfo;
    /** The crash as text: "className: message" and the stack trace. */
    public String crashInfo = "";

    public abstract void reportError();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View parent = getLayoutInflater().inflate(R.layout.base_crash, null);
        setContentView(parent);
        if (getIntent() != null && getIntent().getStringExtra("detail") != null) {
            mDetailErrorStr = getIntent().getStringExtra("detail");
        }
        if (getIntent() != null) {
            crashInfo = getIntent().getStringExtra("className") + ": " + getIntent().getStringExtra("message")
                    + "\n" + mDetailErrorStr;
        }
        initView(parent);
    }

    public void initView(View parent) {
        mReportError = parent.findViewById(R.id.base_crash_report);
        tvShowErrorInfo = parent.findViewById(R.id.base_crash_show_info);
        tvShowErrorInfo.setText(mDetailErrorStr);
        mReportError.setOnClickListener(v -> reportError());
        parent.findViewById(R.id.base_crash_restart).setOnClickListener(v -> restartApp());
    }

    /** Starts CrashConfig's restart activity in a new task and closes this screen. */
    public void restartApp() {
        CrashConfig config = CrashConfig.current;
        if (config != null && config.restartActivityClass != null) {
            Intent intent = new Intent(this, config.restartActivityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
