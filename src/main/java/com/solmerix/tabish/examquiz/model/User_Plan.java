/*
 * Holds one customer id, exposed only through a getter.
 */
package com.solmerix.tabish.examquiz.model;

public class User_Plan {

    private int cust_id;

    public int getCust_id() {
        return cust_id;
    }
}
