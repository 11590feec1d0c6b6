/*
 * Shows the student's stored details, read from the StudentData singleton, and offers a button
 * that opens the update-profile screen. intiUI finds the views, fills them once and makes the root
 * view focusable. The back key then empties the back stack and returns to the home fragment.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.storage.StudentData;

public class FrgProfile extends BaseFragment implements View.OnKeyListener,View.OnClickListener {

    private TextView tv_name,tv_dob,tv_gender,tv_category,tv_subcategory,tv_state,tv_city,tv_division,tv_contact,tv_email,tv_password;
    private Button bt_submit;
    private View view;

    public FrgProfile() {
    }

    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view = inflater.inflate(R.layout.frg_profile,null);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Profile");
        return view;
    }

    @Override
    public void intiUI() {

        tv_name = view.findViewById(R.id.tv_name);
        tv_dob = view.findViewById(R.id.tv_dob);
        tv_gender = view.findViewById(R.id.tv_gender);
        tv_category = view.findViewById(R.id.tv_category);
        tv_subcategory = view.findViewById(R.id.tv_subcategory);
        tv_state = view.findViewById(R.id.tv_state);
        tv_city = view.findViewById(R.id.tv_city);
        tv_division = view.findViewById(R.id.tv_division);
        tv_contact = view.findViewById(R.id.tv_contact);
        tv_email = view.findViewById(R.id.tv_email);
        tv_password = view.findViewById(R.id.tv_password);
        bt_submit = view.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);

        // Runs after every lookup above because it writes into those fields; values are read once,
        // so later changes to StudentData appear only when intiUI runs again.
        setText();
        intiKEy();
    }

    /**
     * The root view is made focusable in touch mode and given focus so that its key listener
     * receives the back key.
     */
    public void intiKEy(){
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    public void setText(){
        tv_name.setText(StudentData.getInstance().getName());
        tv_dob.setText(StudentData.getInstance().getDOB());
        tv_gender.setText(StudentData.getInstance().getGender());
        tv_state.setText(StudentData.getInstance().getState());
        tv_city.setText(StudentData.getInstance().getCity());
        tv_division.setText(StudentData.getInstance().getDivision());
        tv_contact.setText(StudentData.getInstance().getContact());
        tv_email.setText(StudentData.getInstance().getEmail());
        tv_password.setText(StudentData.getInstance().getPassword());
    }
    /**
     * Replaces the container with a new home fragment without adding a back-stack entry.
     */
    public void startHome(){


        FrgHome frgHome = new FrgHome();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_container,frgHome).commit();
    }
    /**
     * Only back-key presses act here. Every back-stack entry is popped before home replaces the
     * container, and returning true consumes the key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
            if(getFragmentManager() != null){
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            startHome();
            return true;
        }

        return false;
    }
    /**
     * The update screen replaces this one without a back-stack entry, so this screen is not kept
     * as an entry to pop back to.
     */
    public void startUpdate(){

        FrgUpdateProfile update = new FrgUpdateProfile();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,update).commit();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.bt_submit:
                startUpdate();
                break;
        }
    }
}
