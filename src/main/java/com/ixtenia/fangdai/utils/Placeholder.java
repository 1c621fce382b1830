/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixtenia.fangdai.utils;

class Placeholder {
}
