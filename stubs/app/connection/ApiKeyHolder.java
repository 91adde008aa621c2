package app.connection;

/** Stands in for play-services-base's key of one API client inside its GoogleApiManager. */
public class ApiKeyHolder {
}
