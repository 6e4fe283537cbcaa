/*
 * Declares an empty class that adds no fields, constructors or methods.
 */
package app.fans;

public class BaseUserModel {
}
