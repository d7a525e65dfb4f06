/*
 * Abstract base that adds no members of its own to kotlin.sequences.a_2.
 */
package app.sequence;

public abstract class SequenceBase extends kotlin.sequences.a_2 {}
