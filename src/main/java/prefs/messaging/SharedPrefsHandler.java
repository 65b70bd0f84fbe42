/*
 * Serves SharedPreferences write requests that arrive over a message channel, with kind choosing
 * the operation. Each request is an ArrayList holding the key at index 0 and, except for removal,
 * the value at index 1. The handler writes through the API's preferences with a synchronous commit
 * and answers through reply. A success replies with a one-element list holding the result, while
 * any Throwable raised inside the try is replaced by ErrorWrapper's wrapped error list. Doubles
 * and lists are stored as strings behind prefixes, and the checked string write refuses values
 * that start with them.
 */
package prefs.messaging;

import android.content.SharedPreferences;

import channel.RequestHandler;

import errors.ErrorWrapper;

import java.util.ArrayList;
import java.util.List;

import reply.MessageReply;

public final class SharedPrefsHandler implements RequestHandler {

    public final SharedPrefsApi api;
    /**
     * Operation selector: 0 remove, 1 boolean, 2 prefix-checked string, 3 long, 4 double, 5
     * string, 6 encoded list, 7 setList, and any other value setListValues.
     */
    public final int kind;

    public SharedPrefsHandler(SharedPrefsApi api, int kind) {
        this.kind = kind;
        this.api = api;
    }

    @Override
    public final void handle(Object message, MessageReply reply) {
        switch(this.kind) {
            case 0:
                SharedPrefsApi service = this.api;
                ArrayList list = new ArrayList();
                // The casts and get calls run outside the try, so a malformed message throws to
                // the caller and no reply is sent.
                String removeKey = (String)((ArrayList)message).get(0);

                try {
                    SharedPreferences.Editor editor = service.preferences.edit();
                    // commit() writes synchronously and returns whether the change reached
                    // storage; that Boolean becomes the only element of the reply list.
                    boolean result = editor.remove(removeKey).commit();
                    list.add(0, Boolean.valueOf(result));
                } catch (Throwable e) {
                    // On failure the reply carries the wrapped error list instead of a result.
                    list = ErrorWrapper.wrapError(e);
                }

                reply.reply(list);
                break;
            case 1:
                SharedPrefsApi service2 = this.api;
                ArrayList list2 = new ArrayList();
                ArrayList args = (ArrayList)message;
                String key = (String) args.get(0);
                Boolean value = (Boolean) args.get(1);

                try {
                    SharedPreferences.Editor editor = service2.preferences.edit();
                    // A null value fails when it is unboxed for putBoolean; this happens inside
                    // the try, so the caller receives a wrapped error.
                    boolean result2 = editor.putBoolean(key, value).commit();
                    list2.add(0, Boolean.valueOf(result2));
                } catch (Throwable e2) {
                    list2 = ErrorWrapper.wrapError(e2);
                }

                reply.reply(list2);
                break;

            case 2:
                SharedPrefsApi service3 = this.api;
                ArrayList list3 = new ArrayList();
                ArrayList args3 = (ArrayList)message;
                String key3 = (String) args3.get(0);
                String value3 = (String) args3.get(1);

                try {
                    // Stays null when the value is refused, so the reply list then holds a single
                    // null rather than false.
                    Boolean committed = null;

                    // Refuses strings that start with the prefix kind 4 puts on doubles, the
                    // prefix kind 6 puts on lists, or a third reserved prefix, so a plain string
                    // cannot be confused with an encoded value; a null value throws
                    // NullPointerException here and becomes a wrapped error.
                    if (value3.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu") || value3.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBCaWdJbnRlZ2Vy") || value3.startsWith("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu")) {
                        // Nothing is written on this branch; if report throws, the catch below
                        // turns that into a wrapped error reply.
                        okhttp3.CheckHelper.report("StorageError: This string cannot be stored as it clashes with special identifier prefixes");

                        list3.add(0, committed);
                    } else {
                        SharedPreferences.Editor editor = service3.preferences.edit();
                        committed = editor.putString(key3, value3).commit();
                        list3.add(0, committed);
                    }
                } catch (Throwable e3) {
                    list3 = ErrorWrapper.wrapError(e3);
                }

                reply.reply(list3);
                break;

            case 3:
                SharedPrefsApi service4 = this.api;
                ArrayList list4 = new ArrayList();
                ArrayList args4 = (ArrayList)message;
                String key4 = (String) args4.get(0);
                Long value4 = (Long) args4.get(1);

                try {
                    SharedPreferences.Editor editor = service4.preferences.edit();
                    // longValue() on a null value throws inside the try and is returned as a
                    // wrapped error.
                    boolean result5 = editor.putLong(key4, value4.longValue()).commit();
                    list4.add(0, Boolean.valueOf(result5));
                } catch (Throwable e5) {
                    list4 = ErrorWrapper.wrapError(e5);
                }

                reply.reply(list4);
                break;
            case 4:
                SharedPrefsApi service5 = this.api;
                ArrayList list5 = new ArrayList();
                ArrayList args5 = (ArrayList)message;
                String key5 = (String) args5.get(0);
                Double value5 = (Double) args5.get(1);

                try {
                    // Stored as the prefix plus Double.toString; for example 1.5 is stored as the
                    // prefix followed by "1.5", the same prefix kind 2 refuses for plain strings.
                    String encodedDouble = Double.toString(value5.doubleValue());
                    encodedDouble = new StringBuilder("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu").append(encodedDouble).toString();
                    SharedPreferences.Editor editor = service5.preferences.edit();
                    boolean result6 = editor.putString(key5, encodedDouble).commit();
                    list5.add(0, Boolean.valueOf(result6));
                } catch (Throwable e6) {
                    list5 = ErrorWrapper.wrapError(e6);
                }

                reply.reply(list5);
                break;

            case 5:
                SharedPrefsApi service6 = this.api;
                ArrayList list6 = new ArrayList();
                ArrayList args6 = (ArrayList)message;
                String key6 = (String) args6.get(0);
                String value6 = (String) args6.get(1);

                try {
                    // Stores the string as given, without the reserved-prefix check done by kind
                    // 2.
                    SharedPreferences.Editor editor = service6.preferences.edit();
                    boolean result7 = editor.putString(key6, value6).commit();
                    list6.add(0, Boolean.valueOf(result7));
                } catch (Throwable e7) {
                    list6 = ErrorWrapper.wrapError(e7);
                }

                reply.reply(list6);
                break;

            case 6:
                SharedPrefsApi service7 = this.api;
                ArrayList list7 = new ArrayList();
                ArrayList args7 = (ArrayList)message;
                String key7 = (String) args7.get(0);
                List value7 = (List) args7.get(1);

                try {
                    // The list is encoded by the API's listEncoder and stored behind the list
                    // prefix, which kind 2 also refuses for plain strings.
                    String encodedList = service7.listEncoder.encode(value7);

                    encodedList = new StringBuilder("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu").append(encodedList).toString();
                    SharedPreferences.Editor editor = service7.preferences.edit();
                    boolean result8 = editor.putString(key7, encodedList).commit();
                    list7.add(0, Boolean.valueOf(result8));
                } catch (Throwable e8) {
                    list7 = ErrorWrapper.wrapError(e8);
                }

                reply.reply(list7);
                break;
            case 7:
                SharedPrefsApi service8 = this.api;
                ArrayList list8 = new ArrayList();
                ArrayList args8 = (ArrayList)message;
                String key8 = (String) args8.get(0);
                List value8 = (List) args8.get(1);

                try {
                    // Delegates the whole write to setList and replies with its Boolean as
                    // returned.
                    Boolean result9 = service8.setList(key8, value8);
                    list8.add(0, result9);
                } catch (Throwable e9) {
                    list8 = ErrorWrapper.wrapError(e9);
                }

                reply.reply(list8);
                break;
            // Every kind other than 0 to 7 lands here and delegates to setListValues.
            default:
                SharedPrefsApi service9 = this.api;
                ArrayList list9 = new ArrayList();
                ArrayList args9 = (ArrayList)message;
                String key9 = (String) args9.get(0);
                List value9 = (List) args9.get(1);

                try {
                    Boolean result10 = service9.setListValues(key9, value9);
                    list9.add(0, result10);
                } catch (Throwable e10) {
                    list9 = ErrorWrapper.wrapError(e10);
                }

                reply.reply(list9);
                break;
        }
    }
}
