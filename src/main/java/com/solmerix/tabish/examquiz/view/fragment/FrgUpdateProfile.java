/*
 * Shows the profile stored in the StudentData singleton in an editable form and sends the edits to
 * the server. After the layout is inflated, intiUI looks up the views, fills them from StudentData
 * and builds the state list. Clicking an exam-type radio fills the sub-category spinner, and
 * onItemSelected records the chosen name. The submit button runs updateProfile, which validates
 * the form and, if it passes, sends an Update_User_Profile request with this fragment as receiver.
 * responseRecieved then writes the submitted values back into StudentData on success.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Update_User_Profile;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.UserData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

public class FrgUpdateProfile extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, IResponseSender {
    private EditText et_name, et_contact, et_email,et_password,et_dob,et_city,et_postal;
    private TextInputLayout til_name, til_contact, til_email,til_password,til_dob,til_city,til_postal;
    private RadioButton  rb_direct, rb_ldce, rb_male, rb_female;
    private RadioGroup rg_gender, rg_examination;
    private SearchableSpinner sp_state;
    private AppCompatSpinner sp_categories;
    private ArrayAdapter<String> adapter, state_adapter;
    private ArrayList<String> sub_list, state_list;
    private Button bt_submit;
    /**
     * Matched with String.matches, so the whole string must be exactly ten digits: "9876543210"
     * passes, while "+919876543210" or "98765 43210" fail.
     */
    private String number_valide = "[0-9]{10}";
    /**
     * Filled by updateProfile on each submit click and read again in responseRecieved, so the
     * values saved to StudentData are the ones from the latest submit.
     */
    private String name, dob, gender, subcategory_name, state, city, postal,contact,email, password, cust_category, cust_subcategory;
    private View view;

    @Override
    public View BaseFragmentInflater(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Kept in the view field because intiUI looks up every child through it, so this must run
        // before intiUI. With no parent given, the root's layout parameters from the XML are not
        // applied.
        view = layoutInflater.inflate(R.layout.frg_update_profile, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Update Profile");
        return view;
    }

    @Override
    public void intiUI() {
        til_name = view.findViewById(R.id.til_name);
        til_contact = view.findViewById(R.id.til_contact);
        til_email = view.findViewById(R.id.til_email);
        til_password = view.findViewById(R.id.til_password);
        til_dob = view.findViewById(R.id.til_dob);
        til_city = view.findViewById(R.id.til_city);
        til_postal = view.findViewById(R.id.til_postal);

        et_name = view.findViewById(R.id.et_name);
        et_contact = view.findViewById(R.id.et_contact);
        et_email = view.findViewById(R.id.et_email);
        et_password = view.findViewById(R.id.et_password);
        et_dob = view.findViewById(R.id.et_dob);
        et_city = view.findViewById(R.id.et_city);
        et_postal = view.findViewById(R.id.et_postal);

        bt_submit = view.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);

        rg_gender = view.findViewById(R.id.rg_gender);
        rb_male = view.findViewById(R.id.rb_male);
        rb_female = view.findViewById(R.id.rb_female);

        rg_examination = view.findViewById(R.id.rg_examination);
        rb_direct = view.findViewById(R.id.rb_direct);
        // Only clicks on these two radios fill the sub-category spinner, and setValues checks
        // neither of them, so nothing here fills that list before a click.
        rb_direct.setOnClickListener(this);
        rb_ldce = view.findViewById(R.id.rb_ldce);
        rb_ldce.setOnClickListener(this);

        sp_state = view.findViewById(R.id.sp_state);

        sp_categories = view.findViewById(R.id.sp_categories);
        // Selections on this spinner set subcategory_name, which updateProfile requires before it
        // sends anything.
        sp_categories.setOnItemSelectedListener(this);

        sub_list = new ArrayList<String>();
        state_list = new ArrayList<String>();

        // Must run after the lookups above, because it writes into those EditTexts and radios.
        setValues();

        setState_adapter();

    }

    public void setValues(){

        et_name.setText(StudentData.getInstance().getName());
        et_dob.setText(StudentData.getInstance().getDOB());
        // The radio whose label is the stored gender starts checked.
        rb_male.setChecked(rb_male.getText().toString().equals(StudentData.getInstance().getGender()));
        // If the stored gender matches neither label, both radios start unchecked, and a submit
        // then shows the gender toast.
        rb_female.setChecked(rb_female.getText().toString().equals(StudentData.getInstance().getGender()));
        et_city.setText(StudentData.getInstance().getCity());
        // The postal field shows the stored division, and responseRecieved saves it back through
        // setDivision.
        et_postal.setText(StudentData.getInstance().getDivision());
        et_contact.setText(StudentData.getInstance().getContact());
        et_email.setText(StudentData.getInstance().getEmail());
        et_password.setText(StudentData.getInstance().getPassword());
    }

    public void  setState_adapter()
    {
        // The list is freshly created in intiUI, so the explicit indices 0..28 equal plain appends
        // (29 states). The stored state is preselected; one not in the list leaves index 0.
        state_list.add(0,"Andra Pradesh");
        state_list.add(1,"Arunachal Pradesh");
        state_list.add(2,"Assam");
        state_list.add(3,"Bihar");
        state_list.add(4,"Chhattisgarh");
        state_list.add(5,"Goa");
        state_list.add(6,"Gujarat");
        state_list.add(7,"Haryana");
        state_list.add(8,"Himachal Pradesh");
        state_list.add(9,"Jammu and Kashmir");
        state_list.add(10,"Jharkhand");
        state_list.add(11,"Karnataka");
        state_list.add(12,"Kerala");
        state_list.add(13,"Madya Pradesh");
        state_list.add(14,"Maharashtra");
        state_list.add(15,"Manipur");
        state_list.add(16,"Meghalaya");
        state_list.add(17,"Mizoram");
        state_list.add(18,"Nagaland");
        state_list.add(19,"Orissa");
        state_list.add(20,"Punjab");
        state_list.add(21,"Rajasthan");
        state_list.add(22,"Sikkim");
        state_list.add(23,"Tamil Nadu");
        state_list.add(24,"Telagana");
        state_list.add(25,"Tripura");
        state_list.add(26,"Uttaranchal");
        state_list.add(27,"Uttar Pradesh");
        state_list.add(28,"West Bengal");
        state_adapter= new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,state_list);
        sp_state.setAdapter(state_adapter);
        // indexOf returns -1 for a null or unlisted state, and Math.max lifts that to 0. For
        // example, "Assam" selects index 2.
        sp_state.setSelection(Math.max(0, state_list.indexOf(StudentData.getInstance().getState())));
        state_adapter.notifyDataSetChanged();
    }

    public void updateProfile(){
        name = et_name.getText().toString();
        dob = et_dob.getText().toString();
        // Never null here, because setState_adapter always fills the list and selects an index.
        state = sp_state.getSelectedItem().toString();
        city = et_city.getText().toString();
        postal = et_postal.getText().toString();
        contact = et_contact.getText().toString();
        password=et_password.getText().toString();
        email=et_email.getText().toString();
        // If neither radio is checked, only a toast is shown and gender keeps whatever it held
        // before. That is null on the first submit, which the gender check below then rejects.
        if (rg_gender.getCheckedRadioButtonId() == R.id.rb_male) {
            gender=rb_male.getText().toString();
        } else if(rg_gender.getCheckedRadioButtonId() == R.id.rb_female) {
            gender=rb_female.getText().toString();
        }else{
            Toast.makeText(getActivity(),"select gender",Toast.LENGTH_SHORT).show();
        }
        // Only a contact that is not ten digits or an empty password blocks submission; other
        // fields just show errors
        boolean formvalide = true;
        if (TextUtils.isEmpty(name)) {
            til_name.setError("Enter name");
        } else
            til_name.setError(null);
        if (TextUtils.isEmpty(dob)) {
            til_dob.setError("select date of birth");
        } else
            til_dob.setError(null);
        if (TextUtils.isEmpty(city)) {
            til_city.setError("enter city");
        } else
            til_city.setError(null);
        if (TextUtils.isEmpty(postal)) {
            til_postal.setError("enter postal");
        } else
            til_postal.setError(null);
        if (TextUtils.isEmpty(email)) {
            til_email.setError("Enter email");
        }
        else if(!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()){
            til_email.setError(null);
        }
        else{
            til_email.setError("Enter valid email");
        }
        if (TextUtils.isEmpty(contact)) {
            til_contact.setError("Enter contact Number");
            formvalide = false;
        } else if (contact.matches(number_valide)) {
            til_contact.setError(null);
        } else {
            til_contact.setError("Number should be 10 digits");
            formvalide = false;
        }
        if (TextUtils.isEmpty(password)) {
            til_password.setError("Enter password");
            formvalide = false;
        } else
            til_password.setError(null);
        // An empty gender or sub-category also blocks the request, in addition to the contact and
        // password checks above.
        if (TextUtils.isEmpty(gender)) {
            formvalide = false;

        } else
        if (TextUtils.isEmpty(subcategory_name)) {
            formvalide = false;

        } else if (formvalide) {
            // The dialog stays open until responseRecieved gets a reply for this request code.
            CustomDialog.showDialog(getActivity(), "Please Wait");
            // The user ID comes from StudentData, not the form. The exam type gives the category id,
            // and the sub-category spinner lists its UserData ids in order.
            cust_category = String.valueOf(rb_direct.isChecked() ? UserData.CATEGORY_TYPE_DIRECT : UserData.CATEGORY_TYPE_LDCE);
            // For example, with Direct checked and "MTS" at position 2, the id is
            // SUBCATEGORY_TYPE_DIRECT_PA_SA + 2, and position 0 gives the base id itself. If
            // Direct is not checked, the LDCE ids are used.
            cust_subcategory = String.valueOf(sp_categories.getSelectedItemPosition() + (rb_direct.isChecked() ? UserData.SUBCATEGORY_TYPE_DIRECT_PA_SA : UserData.SUBCATEGORY_TYPE_LDCE_PSS_GROUP));
            // The reply comes back through responseRecieved on this fragment.
            new Update_User_Profile(StudentData.getInstance().getID(),name, dob, gender, cust_category, cust_subcategory, postal, state, city, contact,email,password, this).send();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // This is the only place subcategory_name is set. onNothingSelected leaves the last value
        // in place.
        subcategory_name = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {
        // The three ids here are the ones given this listener in intiUI: the two exam radios and
        // the submit button.
        switch (view.getId()) {

            case R.id.rb_direct:
                setHeader_for_direct();
                break;

            case R.id.rb_ldce:
                setHeader_for_ldce();
                break;

            case R.id.bt_submit:
                updateProfile();
                break;
        }
    }

    public void setHeader_for_direct() {
        // Both exam types share sub_list, so clearing it first keeps the list at three entries.
        // updateProfile adds each item's position to SUBCATEGORY_TYPE_DIRECT_PA_SA, so this order
        // must follow the ids.
        sub_list.clear();
        sub_list.add(0, "PA/SA");
        sub_list.add(1, "Postman-MG");
        sub_list.add(2, "MTS");
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, sub_list);
        sp_categories.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setHeader_for_ldce() {
        // Cleared for the same reason as in setHeader_for_direct. Here the positions are offsets
        // from SUBCATEGORY_TYPE_LDCE_PSS_GROUP, so this order must follow those ids.
        sub_list.clear();
        sub_list.add(0, "PSS Group-B");
        sub_list.add(1, "Inspector Post");
        sub_list.add(2, "Postmaster Grade-1");
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, sub_list);
        sp_categories.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void responseRecieved(int requestCode, boolean isSuceess, int response) {

        // Replies for other request codes are ignored. For this one the dialog closes whatever the
        // response, and a response other than the three cases below only closes it.
        if (requestCode == EventTypes.EVENT_UPDATE_USER_PROFILE) {
            CustomDialog.closeDialog(getActivity());
            switch (response) {
                // Saves the values captured in updateProfile, including the state picked in the
                // spinner, which starts at the stored state.
                case Messages.MESSAGE_UPDATE_PROFILE_SUCCESS:
                    CustomToast.showToast(getActivity(), "Profile Successfully updated");
                    StudentData.getInstance().setName(name);
                    StudentData.getInstance().setDOB(dob);
                    StudentData.getInstance().setGender(gender);
                    StudentData.getInstance().setState(state);
                    StudentData.getInstance().setCity(city);
                    StudentData.getInstance().setDivision(postal);
                    StudentData.getInstance().setContact(contact);
                    StudentData.getInstance().setEmail(email);
                    StudentData.getInstance().setPassword(password);
                    // These parse back the strings updateProfile built with String.valueOf. They
                    // are set only when the request was actually sent.
                    StudentData.getInstance().setCategory(Integer.parseInt(cust_category));
                    StudentData.getInstance().setSubCategory(Integer.parseInt(cust_subcategory));
                    StudentData.getInstance().setSubCategoryName(subcategory_name);
                    break;
                case Messages.MESSAGE_UPDATE_PROFILE_FAILED:
                    CustomToast.showToast(getActivity(), "Failed to update profile");
                    break;

                case Messages.MESSAGE_UPDATE_PROFILE_ALREADY_EXIST:
                    CustomToast.showToast(getActivity(), "Email already exist");
                    break;

            }
        }
    }
}
