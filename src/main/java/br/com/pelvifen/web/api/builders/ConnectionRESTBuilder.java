/*
 * Declares an empty class with no fields, constructors or methods.
 */
package br.com.pelvifen.web.api.builders;

public class ConnectionRESTBuilder {
}
