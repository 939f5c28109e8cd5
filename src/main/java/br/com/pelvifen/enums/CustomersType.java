/*
 * Declares six customer category constants, with ordinals in declaration order starting at BAR.
 */
package br.com.pelvifen.enums;

public enum CustomersType {
	
	BAR, RESTAURANT, PUB, ITALIAN, COFFEE, BISTRO

}
