package h4;

/** Value check and clock of ServiceGateway's adapters. */
public interface ValidatorClock {
    Boolean isValidValue(Object value);

    long currentTimeMillis();
}
