/*
 * Response wrapper extending ResponseObj that holds a single FindInfo in its list field.
 */
package com.bm.baoma.bean;

public class FindInfoObjResponse extends ResponseObj {

    private  FindInfo list;
}
