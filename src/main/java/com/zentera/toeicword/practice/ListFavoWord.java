package com.zentera.toeicword.practice;

import com.zentera.toeicword.database.MyDBHelper;
import com.zentera.toeicword.database.Word;

import java.util.ArrayList;

/**
 * The favorites list: the starred words, with the rows and menu of ListWord.
 */
public class ListFavoWord extends ListWord {

	@Override
	ArrayList<Word> loadWords() {
		return MyDBHelper.getInstance(getApplicationContext()).getFavoriteWords();
	}
}
