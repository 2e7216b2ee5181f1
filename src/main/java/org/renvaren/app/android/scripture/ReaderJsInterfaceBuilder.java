/*
 * Reader's JsInterfaceBuilder subclass; it adds no members of its own.
 */
package org.renvaren.app.android.scripture;

import common.JsInterfaceBuilder;

public class ReaderJsInterfaceBuilder extends JsInterfaceBuilder
{
}
