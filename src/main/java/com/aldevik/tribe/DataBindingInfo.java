/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.aldevik.tribe;

public class DataBindingInfo {

}
