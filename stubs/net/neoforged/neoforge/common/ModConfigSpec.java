// Stand-in for NeoForge's config system, not the real class. A key that is missing, of the wrong type or out
// of range keeps its default.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            value.load(config.get(value.path));
        }
    }

    public static class ConfigValue<T> {
        String path;
        T defaultValue;
        Function<Object, T> parse;
        T value;

        private void load(Object raw) {
            T parsed = raw == null ? null : parse.apply(raw);
            value = parsed == null ? defaultValue : parsed;
        }

        public T get() {
            return value;
        }

        /**
         * Only the held value changes here; NeoForge also writes it into the loaded config.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        public int getAsInt() {
            return get();
        }
    }

    public static final class LongValue extends ConfigValue<Long> {
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
    }

    public static final class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * Lines are dropped here; NeoForge writes them into the config file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, Function<Object, T> parse) {
            value.path = path;
            value.defaultValue = defaultValue;
            value.value = defaultValue;
            value.parse = parse;
            values.add(value);
            return value;
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String path, T defaultValue) {
            return add(new EnumValue<>(), path, defaultValue, raw -> {
                for (T constant : defaultValue.getDeclaringClass().getEnumConstants()) {
                    if (constant.name().equalsIgnoreCase(String.valueOf(raw))) return constant;
                }
                return null;
            });
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, raw -> inRange(raw, min, max) ? ((Number) raw).intValue() : null);
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(new LongValue(), path, defaultValue, raw -> inRange(raw, min, max) ? ((Number) raw).longValue() : null);
        }

        private static boolean inRange(Object raw, long min, long max) {
            return (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, raw -> raw instanceof Boolean b ? b : null);
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), path, defaultValue,
                    raw -> raw instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<T>) list : null);
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }
}
