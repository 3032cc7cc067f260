/*
 * Supplies the list methods of the converter contract once, so concrete converters only write the
 * single-item mapping and the class lookups. Each list method streams its input and applies the
 * subclass's single-item from or to to every element, in order. Only the conversion that builds a
 * RealmList needs the custom collector below.
 */
package kz.zallavik.app.converter.core;

import com.annimon.stream.Collector;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.BiConsumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Supplier;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import kz.zallavik.app.dto.core.DTO;

/**
 * basic converter for offline db
 */
public abstract class DefaultConverter<FROM extends DTO, TO extends RealmObject> implements Converter<FROM, TO> {

    @Override
    public RealmList<TO> from(List<FROM> from) {
        // Uses the custom collector because the result must be a RealmList, not the plain list
        // that Collectors.toList builds.
        return Stream.of(from).map(this::from).collect(DefaultConverter.toList());
    }

    @Override
    public List<FROM> to(RealmList<TO> to) {
        return Stream.of(to).map(this::to).collect(Collectors.toList());
    }

    @Override
    public List<TO> fromList(List<FROM> from) {
        return Stream.of(from).map(this::from).collect(Collectors.toList());
    }

    @Override
    public List<FROM> toList(List<TO> to) {
        return Stream.of(to).map(this::to).collect(Collectors.toList());
    }

    /**
     * Collects stream elements into a new RealmList, adding each one in turn.
     */
    public static <T extends RealmObject> Collector<T, ?, RealmList<T>> toList() {
        return new Collector<T, RealmList<T>, RealmList<T>>() {
            @Override
            public Supplier<RealmList<T>> supplier() {
                return RealmList<T>::new;
            }

            @Override
            public BiConsumer<RealmList<T>, T> accumulator() {
                return List::add;
            }

            @Override
            public Function<RealmList<T>, RealmList<T>> finisher() {
                return null;
            }
        };
    }
}
