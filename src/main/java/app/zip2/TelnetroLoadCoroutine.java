/*
 * Loads a zip archive from a random-access source as a two-argument coroutine body. On success it
 * turns the reader's chunk map and map into a ZipStreamResourceProvider wrapped in a
 * TelnetroResult, and every failure is returned as a result. create and invoke both build a fresh
 * instance that carries the same source and options.
 */
package app.zip2;

import app.callback.ContinuationRoomParams;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.errors.TimelineStateException;
import app.function.BiCallback;
import app.lang.UnitValue;
import app.lang.ValuePair;
import app.resource.encrypted.ResourceProviderException;
import app.results.ResultSupport;
import app.zip.ChunkMap;
import app.zip.ZipResourceProviderOptions;

import com.telnetro.core.io.TelnetroResult;
import com.telnetro.core.io.RandomAccessDataSource;
import com.telnetro.readingsystem.exception.TelnetroExceptionKt;

import java.util.Map;

public final class TelnetroLoadCoroutine extends SuspendLambda implements BiCallback {
    public final RandomAccessDataSource $source;
    public final ZipResourceProviderOptions $request;

    public TelnetroLoadCoroutine(RandomAccessDataSource randomAccessDataSource, ZipResourceProviderOptions zipResourceProviderOptions, ContinuationRoomParams continuationRoomParams) {
        // Arity 2 matches the two-argument invoke, and the continuation is handed to
        // SuspendLambda.
        super(2, continuationRoomParams);
        this.$source = randomAccessDataSource;
        this.$request = zipResourceProviderOptions;
    }

    @Override
    public final ContinuationRoomParams create(Object obj, ContinuationRoomParams continuationRoomParams) {
        return new TelnetroLoadCoroutine(this.$source, this.$request, continuationRoomParams);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ContinuationRoomParams continuationRoomParams = (ContinuationRoomParams) obj2;
        // The first argument is ignored, and a fresh copy is started so that each call keeps its
        // own continuation state.
        return new TelnetroLoadCoroutine(this.$source, this.$request, continuationRoomParams).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ZipResourceProviderOptions zipResourceProviderOptions = this.$request;
        RandomAccessDataSource randomAccessDataSource = this.$source;
        ResultSupport.throwIfFailure(obj);
        try {
            // There is no suspension point here, so the read completes before invokeSuspend
            // returns.
            TelnetroResult zipResult = ZipArchiveReader.readArchive(randomAccessDataSource, zipResourceProviderOptions);
            if (zipResult instanceof TelnetroResult.Success) {
                ValuePair pair = (ValuePair) ((TelnetroResult.Success) zipResult).getData();
                ChunkMap chunkMap = (ChunkMap) pair.first;
                Map map = (Map) pair.second;
                // The provider gets the same source instance that the directory was read from,
                // along with the chunkCacheSize from the options.
                ZipStreamResourceProvider zipStreamResourceProvider = new ZipStreamResourceProvider(randomAccessDataSource, chunkMap, zipResourceProviderOptions.chunkCacheSize, map);
                return new TelnetroResult.Success(zipStreamResourceProvider);
            }
            if (!(zipResult instanceof TelnetroResult.Error)) {
                throw new TimelineStateException(false);
            }
            // An Error from the reader is returned unchanged; any other result type counts as an
            // impossible state and throws above.
            return zipResult;
        } catch (Exception e) {
            // An Exception thrown during the read is wrapped in ResourceProviderException and
            // converted, so it comes back as a TelnetroResult.Error instead of propagating.
            return new TelnetroResult.Error(TelnetroExceptionKt.toTelnetroException(new ResourceProviderException(e)));
        }
    }
}
