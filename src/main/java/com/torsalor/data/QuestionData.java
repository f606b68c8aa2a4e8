package com.torsalor.data;

/**
 * One QuestionMaster row: id, the text Pick lists (question), the title Play shows (questionStr),
 * the display type and the selected flag.
 */
public class QuestionData {

	private String id;
	private String question;
	private String questionStr;
	private String display;
	private boolean selected;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuestionStr() {
		return questionStr;
	}
	public void setQuestionStr(String questionStr) {
		this.questionStr = questionStr;
	}
	public String getDisplay() {
		return display;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
