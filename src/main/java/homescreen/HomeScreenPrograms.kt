/*
 * Wraps a mutable ArrayList of HomeScreenProgram entries as one value.
 */
package homescreen

data class HomeScreenPrograms(val programs: java.util.ArrayList<HomeScreenProgram>)
