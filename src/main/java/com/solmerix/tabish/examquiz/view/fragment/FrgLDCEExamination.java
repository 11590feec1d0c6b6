/*
 * Shows three radio buttons and a submit button, keeping the radio buttons mutually exclusive by
 * hand: onClick clears the other two whenever one is tapped. Submit calls startExam, which shows a
 * toast when none is checked. The root view takes focus so that its key listener receives the back
 * key, and back replaces the screen with a new FrgHome.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import com.solmerix.tabish.examquiz.R;

public class FrgLDCEExamination extends Fragment implements View.OnClickListener, View.OnKeyListener{
    private RadioButton rb_pss,rb_inspector,rb_postman1;
    private Button bt_submit;
    private View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.frg_ldce_examination, null);
        initUI();
        return view;
    }

    /**
     * Must run after view is inflated, since every lookup goes through it.
     */
    public void initUI()
    {
        rb_pss = view.findViewById(R.id.rb_pss);
        rb_pss.setOnClickListener(this);

        rb_inspector = view.findViewById(R.id.rb_inspector);
        rb_inspector.setOnClickListener(this);

        rb_postman1 = view.findViewById(R.id.rb_postman1);
        rb_postman1.setOnClickListener(this);

        bt_submit = view.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);

        // A view only receives key events through an OnKeyListener when it is focusable and holds
        // focus; without these two calls onKey would never see the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    public void startExam()
    {
        // If none of the three radio buttons is checked, the else branch asks the user to pick
        // one.
        if(rb_pss.isChecked()||rb_inspector.isChecked()||rb_postman1.isChecked()){

        }
        else
        {
            Toast.makeText(getActivity(),"Please select atleast one option",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            // For example, tapping rb_pss after rb_inspector leaves only rb_pss checked.
            case R.id.rb_pss:
            {
                rb_inspector.setChecked(false);
                rb_postman1.setChecked(false);
                break;
            }
            case R.id.rb_inspector:
            {
                rb_pss.setChecked(false);
                rb_postman1.setChecked(false);
                break;
            }
            case R.id.rb_postman1:
            {
                rb_pss.setChecked(false);
                rb_inspector.setChecked(false);
                break;
            }
            case R.id.bt_submit:
            {
                startExam();
                break;
            }
        }
    }

    public void startHome()
    {
        Fragment fragment = new FrgHome();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down is handled; returning true consumes it, so the system back action does
        // not also run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    startHome();
                    return true;
            }
        }
        return false;
    }
}
