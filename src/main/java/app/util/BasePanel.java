package app.util;

class BasePanel {
}
