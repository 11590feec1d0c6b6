/*
 * Offers four paper-pattern tiles and opens the practice paper list for the pattern the user taps.
 * Every resume sends a Get_Practice_Paperes request for the student's category and sub-category.
 * responseRecieved only closes the wait dialog or shows a toast, because the tiles read
 * Practice_Papers_List directly when tapped. A tap checks that the full list and the pattern's
 * filtered list are both non-empty, stores the pattern number in UserData, and then pushes
 * FrgPracticePaperList onto the back stack.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Practice_Paperes;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Practice_Papers;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.UserData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;

import java.util.ArrayList;

public class FrgPracticePaperPattern extends BaseFragment implements IResponseSender, View.OnClickListener {


    private View view;
    /**
     * Four tiles; onClick maps ll_paper1 to ll_paper4 onto pattern numbers 1 to 4.
     */
    private LinearLayout ll_paper1,ll_paper2,ll_paper3,ll_paper4;
    public FrgPracticePaperPattern() {
    }

    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_practice_paper_pattern,null);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Practice Tests");
        return view;
    }

    @Override
    public void intiUI() {
        ll_paper1 = view.findViewById(R.id.ll_paper1);
        ll_paper1.setOnClickListener(this);
        ll_paper2 = view.findViewById(R.id.ll_paper2);
        ll_paper2.setOnClickListener(this);
        ll_paper3 = view.findViewById(R.id.ll_paper3);
        ll_paper3.setOnClickListener(this);
        ll_paper4 = view.findViewById(R.id.ll_paper4);
        ll_paper4.setOnClickListener(this);
    }


    /**
     * Reloads on each resume; a tap made before the reply arrives sees whatever the singleton held
     * before.
     */
    @Override
    public void onResume() {
        super.onResume();
        CustomDialog.showDialog(getActivity(),"Please Wait");
        int category = StudentData.getInstance().getCategory();
        int sub_category = StudentData.getInstance().getSubCategory();
        new Get_Practice_Paperes(category,sub_category,this).send();

    }

    @Override
    public void responseRecieved(int requestId, boolean status, int responseId) {
        switch (requestId) {
            case EventTypes.EVENT_GET_PRACTICE_QP_LIST:
                CustomDialog.closeDialog(getActivity());

                switch (responseId){

                    // Nothing to do on success, since onClick reads the singleton at tap time
                    // rather than keeping data here.
                    case Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_SUCCESS:

                        break;

                    case Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_NO_DATA:
                        CustomToast.showToast(getActivity(),"No Data Found");
                        break;

                    case Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_FAILED:
                        CustomToast.showToast(getActivity(),"Something went wrong please try again later");
                        break;
                }
                break;
        }
    }
    /**
     * The list screen is added to the back stack under its class name, so back navigation can
     * return to this screen.
     */
    private void startPracticeList() {

        FrgPracticePaperList practice = new FrgPracticePaperList();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.addToBackStack(practice.getClass().getName());
        ft.replace(R.id.fl_container,practice).commit();
    }

    /**
     * An empty full list gives one toast for any tile. Otherwise the tapped tile's pattern is
     * filtered out and checked on its own. For example, if ll_paper3 is tapped and the list holds
     * papers but none of pattern 3, a toast names Paper 3 and nothing is stored.
     */
    @Override
    public void onClick(View v) {
        ArrayList<Practice_Papers> data = Practice_Papers_List.getInstance().getPractice_Papers_List();
        if(data.size() != 0) {
            switch (v.getId()) {

                case R.id.ll_paper1:
                    ArrayList<Practice_Papers> data1 = Practice_Papers_List.getInstance().getFilteredPapersByPaperPattern(1);
                    if(data1.size()!= 0) {
                        Log.d("Practice_list_size", "list size is : " + data.size());
                        // The pattern number is stored in UserData before the list screen is
                        // started, so anything that reads it there sees this tap's choice.
                        UserData.getInstance().setPracticePaperPattern(1);
                        startPracticeList();
                    }else{
                        CustomToast.showToast(getActivity(),"There is no papers found in Paper 1");
                    }
                    break;

                case R.id.ll_paper2:
                    ArrayList<Practice_Papers> data2 = Practice_Papers_List.getInstance().getFilteredPapersByPaperPattern(2);
                    if(data2.size()!= 0) {
                        UserData.getInstance().setPracticePaperPattern(2);
                        startPracticeList();
                    }else{
                        CustomToast.showToast(getActivity(),"There is no papers found in Paper 2");
                    }
                    break;

                case R.id.ll_paper3:
                    ArrayList<Practice_Papers> data3 = Practice_Papers_List.getInstance().getFilteredPapersByPaperPattern(3);
                    if(data3.size()!= 0) {
                        UserData.getInstance().setPracticePaperPattern(3);
                        startPracticeList();
                    }else{
                        CustomToast.showToast(getActivity(),"There is no papers found in Paper 3");
                    }
                    break;

                case R.id.ll_paper4:
                    ArrayList<Practice_Papers> data4 = Practice_Papers_List.getInstance().getFilteredPapersByPaperPattern(4);
                    if(data4.size()!= 0) {
                        UserData.getInstance().setPracticePaperPattern(4);
                        startPracticeList();
                    }else{
                        CustomToast.showToast(getActivity(),"There is no papers found in Paper 4");
                    }
                    break;
            }
        }else {
            CustomToast.showToast(getActivity(),"Practice Papers does not available");
        }
    }
}
