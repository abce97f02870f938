package com.solmeria.plugin;

interface IDctService {
	List<String> GetData();
	void sendKeys(String s);
	List<String> CandidateList(String beforecursor, String aftercursor, String composing, int numofreturn, int mode);
	int delUsDb(String com1, String sel);
	void addUsDb(String cr, String before, int mo, int md);
	String GetMeaning(String s);
	String GetDsc(String hanja);
	List<String> GetSim(String hanja);
	List<String> GetHangul(String hanja, int du);
}
