/*
 * Click callback that carries an action string, a list position and an untyped object.
 */
package com.tortarix.suggestme.suggestme_interface;

public interface MyClickInterface {
    void myClick(String action,int postion,Object object);

}
