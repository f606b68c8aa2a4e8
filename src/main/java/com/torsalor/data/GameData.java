/*
 * Holds one game step: a question number, a chosen option, a scratch count and a scratched flag,
 * plus an id and an answer string. The four-argument constructor leaves id and ans null, and the
 * no-argument one leaves every field at its default.
 */
package com.torsalor.data;

public class GameData {

	int Question;
	int option;
	int scratchcount;
	
	/**
	 * Starts false, so an object from the no-argument constructor counts as not scratched.
	 */
	boolean isscratched=false;
	private String Id;
	private String ans;

	
	public GameData(){
		
	}
	
	/**
	 * Use the six-argument constructor or the setters when the id and answer are needed.
	 */
	public GameData(int question, int option, int scratchcount,
			boolean isscratched) {
		super();
		Question = question;
		this.option = option;
		this.scratchcount = scratchcount;
		this.isscratched = isscratched;
		
	}
	
	

	public GameData(int question, int option, int scratchcount,
			boolean isscratched, String id, String ans) {
		super();
		Question = question;
		this.option = option;
		this.scratchcount = scratchcount;
		this.isscratched = isscratched;
		Id = id;
		this.ans = ans;
	}

	public int getQuestion() {
		return Question;
	}

	public void setQuestion(int question) {
		Question = question;
	}

	public int getOption() {
		return option;
	}

	public void setOption(int option) {
		this.option = option;
	}

	public int getScratchcount() {
		return scratchcount;
	}

	public void setScratchcount(int scratchcount) {
		this.scratchcount = scratchcount;
	}

	public boolean isIsscratched() {
		return isscratched;
	}

	public void setIsscratched(boolean isscratched) {
		this.isscratched = isscratched;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getAns() {
		return ans;
	}

	public void setAns(String ans) {
		this.ans = ans;
	}
	
	
	
}
