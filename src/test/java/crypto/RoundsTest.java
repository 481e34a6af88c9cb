package crypto;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

public class RoundsTest {

    private static final Field[] WORDS = CipherState.class.getDeclaredFields();

    private static CipherState randomState(Random random) throws Exception {
        CipherState state = new CipherState();
        for (Field word : WORDS) {
            word.setLong(state, random.nextLong());
        }
        return state;
    }

    /**
     * Each round rewrites the shared state in place, bit lane by bit lane: running it on two states
     * merged lane-wise by a mask gives the lane-wise merge of the two results.
     */
    private static void assertLanesIndependent(Function<CipherState, BlockTransform> round) throws Exception {
        Random random = new Random(15);
        CipherState left = randomState(random);
        CipherState right = randomState(random);
        CipherState merged = new CipherState();
        long mask = random.nextLong();
        for (Field word : WORDS) {
            word.setLong(merged, word.getLong(left) & mask | word.getLong(right) & ~mask);
        }
        byte[] unused = new byte[0];
        round.apply(left).transform(unused, unused);
        round.apply(right).transform(unused, unused);
        round.apply(merged).transform(unused, unused);
        for (Field word : WORDS) {
            assertEquals(word.getName(), word.getLong(left) & mask | word.getLong(right) & ~mask, word.getLong(merged));
        }
    }

    @Test
    public void eachRoundKeepsBitLanesIndependent() throws Exception {
        assertLanesIndependent(BitslicedRound::new);
        assertLanesIndependent(BitslicedRound2::new);
        assertLanesIndependent(BlockMixer::new);
    }

    @Test
    public void roundsLeaveTheRelationsTheirCommentsDerive() throws Exception {
        CipherState state = randomState(new Random(3));
        byte[] unused = new byte[0];

        new BitslicedRound(state).transform(unused, unused);
        // The words written after N's last update.
        assertEquals(state.N & state.F, state.W);
        assertEquals(state.F ^ state.N, state.aN);

        new BitslicedRound2(state).transform(unused, unused);
        // "S and aW are set to the same value here."
        assertEquals(state.S, state.aW);

        new BlockMixer(state).transform(unused, unused);
        // s135 holds the bitwise NOT of the final s39; s147 the complement of the final s162.
        assertEquals(~state.s39, state.s135);
        assertEquals(~state.s162, state.s147);
    }
}
