/*
 * Holds one journal entry as a date string and a result string, the pair DBHelper.getAllJournal
 * reads from the DATE_FIELD and RESULT_STR columns.
 */
package com.torsalor.data;

public class JournalData {

	private String dateF;
	private String result;
	public JournalData(String dateF, String result) {
		super();
		this.dateF = dateF;
		this.result = result;
	}
	public String getDateF() {
		return dateF;
	}
	public void setDateF(String dateF) {
		this.dateF = dateF;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
	
}
