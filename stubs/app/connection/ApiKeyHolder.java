/** Stands in for play-services-base's key of one API client inside its GoogleApiManager. */
package app.connection;

public class ApiKeyHolder {
}
