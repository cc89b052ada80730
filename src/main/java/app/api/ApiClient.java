/*
 * Specializes ServiceFactory for ApiService and adds no members of its own.
 */
package app.api;

import app.net.ServiceFactory;

public class ApiClient extends ServiceFactory<ApiService> {
}
