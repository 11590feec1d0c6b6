package com.solmerix.tabish.examquiz.Communication.webservices;

import android.os.AsyncTask;

import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.URLCommunication;

import java.util.HashMap;

/**
 * Subclasses supply the URL, method, event type, params and response handling, and send() runs
 * them off the main thread.
 */
public abstract class BaseService {

    protected abstract String getURL();

    protected abstract String getMethodType();

    protected abstract int getEventType();

    protected abstract HashMap<String, String> getParams();

    protected abstract void parseResponse(HttpResponse response);

    public void send(){
        // An AsyncTask instance executes only once, so each send() builds a new task. Calling
        // send() twice issues two requests.
        new ConnectWebService().execute();
    }

    class ConnectWebService extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // A failed request reaches parseResponse as a null response, which each service
            // reports to its sender as a failure; an exception escaping here is only printed.
            try {
                String mtype = getMethodType();
                String url = getURL();
                int eventType = getEventType();
                HashMap<String, String> map = getParams();
                URLCommunication cm = new URLCommunication();
                HttpResponse response = cm.doOperation(mtype, url, eventType, map);
                parseResponse(response);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }
}
