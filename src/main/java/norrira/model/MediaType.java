/*
 * The kinds of media the list helpers take; video is the only one.
 */
package norrira.model;

public enum MediaType {
	VIDEO
}
