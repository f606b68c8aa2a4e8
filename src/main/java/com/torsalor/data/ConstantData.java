/*
 * Static state shared across the app: a preferences file name, a QuestionData list, and a
 * SharedPreferences handle starting null.
 */
package com.torsalor.data;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class ConstantData {

	public final static String PREFS_NAME="UserPrefs";
	public static ArrayList<QuestionData> questionList=new ArrayList<QuestionData>();
	public static SharedPreferences settings=null;
	

}
