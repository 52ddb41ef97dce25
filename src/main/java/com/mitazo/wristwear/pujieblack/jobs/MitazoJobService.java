/*
 * Declares an empty public class with no fields or methods.
 */
package com.mitazo.wristwear.pujieblack.jobs;

public class MitazoJobService {
}
