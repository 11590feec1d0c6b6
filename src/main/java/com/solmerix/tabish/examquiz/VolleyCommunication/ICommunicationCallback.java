/*
 * Callback pair through which a request hands back either its reply or its failure.
 */
package com.solmerix.tabish.examquiz.VolleyCommunication;

public interface ICommunicationCallback {

    void onCommunicationSuccess(CommunicationResponse communicationResponse);

    void onCommunicationFailure(CommunicationResponse communicationResponse);
}
