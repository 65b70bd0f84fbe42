package h4;

/** Value check and clock of ServiceGateway's adapters. */
public interface ParserFactory {
    Boolean isValidValue(Object value);

    long currentTimeMillis();
}
