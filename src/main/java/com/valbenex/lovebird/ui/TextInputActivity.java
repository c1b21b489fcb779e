/*
 * Runs a single-field text editor. Any text passed in the "extra_text" extra is loaded into the
 * field with the cursor at the end. The "完成" button returns the edited text under the same extra
 * key with RESULT_OK and then closes the screen. If the text is empty, the button shows a toast
 * and the screen stays open.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;

/**
 * 文字编辑
 */
public class TextInputActivity extends BaseActivity {

    @Bind(R.id.text_input_et)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        // Binding must run after setContentView, since it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setRightTxt("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                // TextUtils.isEmpty is true for an empty string, so a blank field never returns a
                // result. Text that is only spaces still passes.
                if (TextUtils.isEmpty(str)) {
                    showToast("输入内容不能为空");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("extra_text", str);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // init runs after binding because it writes to editText.
        init();
    }

    private void init() {
        String str = getIntent().getStringExtra("extra_text");

        if (!TextUtils.isEmpty(str)) {
            editText.setText(str);
            editText.setSelection(str.length());     //光标移动到结尾
        }
        editText.requestFocus();        //获得焦点
    }
}
