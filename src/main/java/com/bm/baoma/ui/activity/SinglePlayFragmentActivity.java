/*
 * Same Intent-driven single-fragment host, under its own activity class.
 */
package com.bm.baoma.ui.activity;

public class SinglePlayFragmentActivity extends SingleFragmentActivity {
}
