package ru.valtefen.mobile_app.data;

/**
 * A result of a data operation: Success holds the data, Error holds the exception.
 */
public class Result<T> {

    private Result() {
    }

    public final static class Success<T> extends Result<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public final static class Error extends Result {
        private final Exception error;

        public Error(Exception error) {
            this.error = error;
        }
    }
}
