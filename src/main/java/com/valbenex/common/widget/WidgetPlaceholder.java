/*
 * Empty package-private class with no fields or methods.
 */
package com.valbenex.common.widget;

class WidgetPlaceholder {
}
