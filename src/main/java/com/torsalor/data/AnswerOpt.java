/*
 * Pairs an id with an array of answer option strings; the no-argument constructor starts with four
 * null slots and leaves the id null.
 */
package com.torsalor.data;

public class AnswerOpt {
	private String Id;
	private String[] ansOptList;

	public AnswerOpt(String id, String[] ansOptList) {
		super();
		Id = id;
		this.ansOptList = ansOptList;
	}
	public AnswerOpt(){
		ansOptList= new String[4];
		

	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String[] getAnsOptList() {
		return ansOptList;
	}
	public void setAnsOptList(String[] ansOptList) {
		this.ansOptList = ansOptList;
	}
	
	
}
