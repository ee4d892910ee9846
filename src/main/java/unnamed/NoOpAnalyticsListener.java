/*
 * Static methods that each take a listener, usually an event, and further payload values, then
 * return at once without reading any of them. Many share an identical parameter list and differ
 * only in name, so any one of a group can stand where that shape is needed. No state is kept, so
 * call order and repeated calls make no difference.
 */
package unnamed;

import com.applovin.exoplayer2.g.a_2;

import java.io.IOException;

// Empty default implementations of the listener callbacks.
public abstract class NoOpAnalyticsListener
{
	/**
	 * Has the same parameter list and empty body as skipMediaAndResult; null media or result is
	 * accepted because nothing is dereferenced.
	 */
	public static void ignoreMediaAndResult(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, com.applovin.exoplayer2.v media,
			com.applovin.exoplayer2.c.h result) {}
	
	/**
	 * One of four methods taking an Exception, with skipException, dropException and
	 * discardException; none rethrows or records it.
	 */
	public static void ignoreException(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, Exception exception) {}
	
	/**
	 * The only method here that takes an untyped Object, paired with a long; the object is neither
	 * cast nor checked.
	 */
	public static void ignoreObjectAndLong(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, Object item, long value) {}
	
	/**
	 * Mirrored by skipText, and likewise ignoreTextAndLong by skipTextAndLong and
	 * ignoreTextAndTwoLongs by skipTextAndTwoLongs.
	 */
	public static void ignoreText(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, String text) {}
	
	public static void ignoreTextAndLong(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, String text, long value) {}
	
	public static void ignoreTextAndTwoLongs(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, String text, long first, long second) {}
	
	/**
	 * true and false are treated alike; skipFlag, dropFlag, discardFlag and passFlag share this
	 * signature and empty body.
	 */
	public static void ignoreFlag(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, boolean flag) {}
	
	/**
	 * Same shape as skipFlagAndInt; the flag and the int are not related or checked.
	 */
	public static void ignoreFlagAndInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, boolean flag, int value) {}
	
	/**
	 * The only method here without an event argument; it takes a source and a group of events
	 * instead and reads neither.
	 */
	public static void ignoreEvents(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.an source,
			com.applovin.exoplayer2.a.b.b_2 events) {}
	
	/**
	 * First of eight event-only methods, with skipEvent, dropEvent, discardEvent, passEvent,
	 * swallowEvent, muteEvent and omitEvent, all with empty bodies.
	 */
	public static void ignoreEvent(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event) {}
	
	/**
	 * Any int, including negative values, is accepted and dropped; skipInt, dropInt, discardInt,
	 * passInt and swallowInt do the same.
	 */
	public static void ignoreInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value) {}
	
	/**
	 * Same shape as skipIntAndTwoLongs; the two longs are not compared or ordered.
	 */
	public static void ignoreIntAndTwoLongs(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value, long first, long second) {}
	
	/**
	 * Same shape as skipIntAndDetails; the details object is not read, so null is accepted.
	 */
	public static void ignoreIntAndDetails(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value,
			com.applovin.exoplayer2.c.e details) {}
	
	/**
	 * One of four details-only methods, with skipDetails, dropDetails and discardDetails.
	 */
	public static void ignoreDetails(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.c.e details) {}
	
	/**
	 * One of three methods taking info and data, with skipInfoAndData and dropInfoAndData.
	 */
	public static void ignoreInfoAndData(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.h.j info, com.applovin.exoplayer2.h.m data) {}
	
	/**
	 * Same shape as skipMedia at the end of this class.
	 */
	public static void ignoreMedia(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, com.applovin.exoplayer2.v media) {}
	
	public static void skipMediaAndResult(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, com.applovin.exoplayer2.v media,
			com.applovin.exoplayer2.c.h result) {}
	
	public static void skipException(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, Exception exception) {}
	
	public static void skipText(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, String text) {}
	
	public static void skipTextAndLong(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, String text, long value) {}
	
	public static void skipTextAndTwoLongs(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, String text, long first, long second) {}
	
	public static void skipFlag(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, boolean flag) {}
	
	public static void skipFlagAndInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, boolean flag, int value) {}
	
	public static void skipEvent(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event) {}
	
	public static void skipInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value) {}
	
	public static void skipDetails(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.c.e details) {}
	
	public static void dropEvent(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event) {}
	
	public static void skipInfoAndData(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.h.j info, com.applovin.exoplayer2.h.m data) {}
	
	/**
	 * The float is not range-checked; NaN or infinite values pass through like any other.
	 */
	public static void ignoreFloat(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, float value) {}
	
	public static void dropException(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, Exception exception) {}
	
	public static void dropInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value) {}
	
	public static void dropFlag(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, boolean flag) {}
	
	public static void ignoreTwoInts(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int first, int second) {}
	
	public static void discardEvent(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event) {}
	
	/**
	 * The three ints and the factor are accepted in any combination, since nothing is validated.
	 */
	public static void ignoreThreeIntsAndFloat(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int first, int second, int third,
			float factor) {}
	
	public static void discardInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value) {}
	
	/**
	 * Takes the int before the long, the reverse of ignoreLongAndInt; a caller must match the
	 * order it binds to.
	 */
	public static void ignoreIntAndLong(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value, long amount) {}
	
	public static void dropDetails(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.c.e details) {}
	
	public static void skipIntAndTwoLongs(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value, long first, long second) {}
	
	public static void discardException(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, Exception exception) {}
	
	public static void skipIntAndDetails(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value,
			com.applovin.exoplayer2.c.e details) {}
	
	public static void discardFlag(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, boolean flag) {}
	
	public static void ignoreIntAndMedia(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value,
			com.applovin.exoplayer2.v media) {}
	
	public static void passEvent(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event) {}
	
	public static void ignoreIntTextAndLong(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value, String text, long amount) {}
	
	public static void passInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value) {}
	
	public static void ignoreLong(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, long value) {}
	
	public static void passFlag(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, boolean flag) {}
	
	public static void ignoreLongAndInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, long amount, int value) {}
	
	public static void swallowEvent(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event) {}
	
	/**
	 * The item is not read, so a null item with any int is accepted.
	 */
	public static void ignoreItemAndInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.ab item, int value) {}
	
	public static void swallowInt(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, int value) {}
	
	public static void ignoreRecord(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.ac record) {}
	
	public static void muteEvent(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event) {}
	
	public static void ignoreReport(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.ak report) {}
	
	public static void omitEvent(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event) {}
	
	public static void ignoreParameters(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.am parameters) {}
	
	public static void ignoreCommands(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.an.a commands) {}
	
	/**
	 * The old and new states may be equal or null; no comparison is made between them.
	 */
	public static void ignoreStateChange(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.an.e oldState, com.applovin.exoplayer2.an.e newState, int value) {}
	
	public static void discardDetails(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.c.e details) {}
	
	/**
	 * The entries are not iterated or counted.
	 */
	public static void ignoreEntries(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, a_2 entries) {}
	
	/**
	 * Group and choice are accepted independently; no link between them is checked.
	 */
	public static void ignoreGroupAndChoice(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.h.ad group, com.applovin.exoplayer2.j.h choice) {}
	
	public static void dropInfoAndData(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.h.j info, com.applovin.exoplayer2.h.m data) {}
	
	/**
	 * The IOException and the flag are neither rethrown nor inspected, so an error reported
	 * through this method stops here.
	 */
	public static void ignoreInfoDataAndError(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.h.j info, com.applovin.exoplayer2.h.m data, IOException error, boolean flag) {}
	
	public static void ignoreData(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.h.m data) {}
	
	public static void ignoreSpec(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event,
			com.applovin.exoplayer2.m.o spec) {}
	
	public static void skipMedia(com.applovin.exoplayer2.a.b listener, com.applovin.exoplayer2.a.b.a event, com.applovin.exoplayer2.v media) {}
}
