/*
 * A form row that pairs a title label with an editable field and two optional icons, all inflated
 * from one layout into this LinearLayout. The two-argument constructor reads seven styled
 * attributes and applies them to the child views: title, hint, text color, clear-icon flag,
 * focusable flag and two image resources. After construction, setters change the title or text and
 * attach click or text listeners. getMsg hands back what the user typed.
 */
package com.valbenex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ssqp.lobby.R;

public class EditMenuView extends LinearLayout {

    private TextView titleView;
    private ClearEditText editView;

    private ImageView infoImageView;
    private ImageView rightImageView;

    public EditMenuView(Context context) {
        this(context, null);
    }


    public EditMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = inflate(context, R.layout.view_edit_menu, this);
        titleView = (TextView) v.findViewById(R.id.txt_title);
        editView = (ClearEditText) v.findViewById(R.id.edt_msg);
        infoImageView = (ImageView) v.findViewById(R.id.img_info);
        rightImageView = (ImageView) v.findViewById(R.id.img_right);

        // The attributes are read by position 0 to 6, so their order must match the styleable
        // declaration. An image attribute that is absent comes back as -1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,com.valbenex.lovebird.R.styleable.EditMenuView);
        String title = typedArray.getString(0);
        String editHint = typedArray.getString(1);
        int editColor = typedArray.getColor(2,getResources().getColor(R.color.c1));
        boolean isClearIcon = typedArray.getBoolean(3,false);
        boolean isFocusable = typedArray.getBoolean(4,true);
        int infoImg = typedArray.getResourceId(5, -1);
        int rightImg = typedArray.getResourceId(6, -1);
        typedArray.recycle();//辟防内存泄漏

        titleView.setText(title);
        editView.setClearIconVisible(isClearIcon);
        editView.setFocusable(isFocusable);
        editView.setHint(editHint);
        editView.setTextColor(editColor);
        // Only a positive resource id is applied, so the -1 default leaves whatever image the
        // layout gave the icon.
        if(infoImg>0){
            infoImageView.setImageResource(infoImg);
        }
        if(rightImg > 0){
            rightImageView.setImageResource(rightImg);
        }


    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setMsg(String msg){
        editView.setText(msg);
    }

    /**
     * A null listener is ignored and leaves any existing one in place. A non-null one first makes
     * the field clickable, so taps register even when the field was set non-focusable.
     */
    public void setEditClick(OnClickListener listener){
        if(null != listener) {
            editView.setClickable(true);
            editView.setOnClickListener(listener);
        }
    }

    public void setInfoImgClick(OnClickListener listener){
        if(null != listener)
            infoImageView.setOnClickListener(listener);
    }

    public void setRightImgClick(OnClickListener listener){
        if(null != listener)
            rightImageView.setOnClickListener(listener);
    }

    public void addTextWatcher(TextWatcher textWatcher){
        if(null != textWatcher)
        editView.addTextChangedListener(textWatcher);
    }

    public void setInputType(int inputType){
        editView.setInputType(inputType);
    }


    public EditText getEditView(){
        return editView;
    }

    /**
     * Leading and trailing whitespace is trimmed, so a field holding only spaces yields an empty
     * string.
     */
    public String getMsg(){
        return editView.getText().toString().trim();
    }
}
