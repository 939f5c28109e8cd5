package br.com.pelvifen.enums;

/**
 * Renaming a code changes its name() and the string that valueOf accepts.
 */
public enum LanguageType {
	
	PT, EN, SP
	//Portugues, English, Spanish
}
