package app.util;

class ContentBase {
}
