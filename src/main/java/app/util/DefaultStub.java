/*
 * Package-private WeatherCardStub subclass that adds no members and keeps all inherited behavior.
 */
package app.util;

class DefaultStub extends WeatherCardStub {

}
