/*
 * Declares an empty class with no fields, constructors or methods.
 */
package normerex.com.utils;

public class LocationService
       {
}
